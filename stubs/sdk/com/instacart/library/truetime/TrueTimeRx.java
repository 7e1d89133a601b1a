package com.instacart.library.truetime;

import java.util.Date;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for instacart's TrueTimeRx (not served): runs one SNTP sync (see TrueTime) on RxJava 2's io
 * scheduler and emits the corrected time.
 */
public class TrueTimeRx extends TrueTime {
    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    public Single<Date> initializeRx(String ntpPoolAddress) {
        return Single.fromCallable(() -> sync(ntpPoolAddress)).subscribeOn(Schedulers.io());
    }
}
