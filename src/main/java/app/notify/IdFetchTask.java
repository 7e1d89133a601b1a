/*
 * Queries ids over a binder for a DeviceIdHelper request, stores the result on the helper, and
 * then wakes any threads waiting on the helper's lock. Only the OUID result is kept; the other
 * queries' results are discarded.
 */
package app.notify;

import android.os.IBinder;

import app.util.IdentityUtils;

/**
 * Requests the device ids through the given binder.
 */
public class IdFetchTask implements Runnable {
    public final DeviceIdHelper.IdRequest owner;
    public final IBinder binder;

    public IdFetchTask(final DeviceIdHelper.IdRequest owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            String pkgName = this.owner.helper.context.getPackageName();
            String seed = DeviceIdHelper.buildSeed(this.owner.helper);

            DeviceIdHelper.IdInfo idInfo = owner.helper.new IdInfo();
            IdentityUtils.getId(binder, pkgName, seed, "GUID");
            // only the OUID is kept
            idInfo.id = IdentityUtils.getId(binder, pkgName, seed, "OUID");
            IdentityUtils.getId(binder, pkgName, seed, "DUID");
            IdentityUtils.getId(binder, pkgName, seed, "AUID");

            //
            // set the final id
            //
            owner.helper.idInfo = idInfo;
        } catch (Exception ex) {
            // failures are ignored; waiters are still released below
        } finally {
            // Runs whether or not the queries threw, so status becomes 2 and notifyAll wakes
            // waiters even on failure. idInfo is replaced only when every query completed without
            // an exception.
            DeviceIdHelper.finish(owner.helper);

            owner.helper.status = 2;
            synchronized (owner.helper.lock) {
                try {
                    owner.helper.lock.notifyAll();
                } catch (Exception ex) { //ignored
                }
            }
        }
    }
}
