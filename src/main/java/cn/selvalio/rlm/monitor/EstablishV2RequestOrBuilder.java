package cn.selvalio.rlm.monitor;

import x3.j_2;
import x3.s0_2;
import x3.t0_2;

/**
 * Read-only view shared by the request and its builder; string fields default to empty, not null.
 */
public interface EstablishV2RequestOrBuilder extends t0_2 {
    String getDashboardId();

    j_2 getDashboardIdBytes();

    @Override
    s0_2 getDefaultInstanceForType();

    String getResourceId();

    j_2 getResourceIdBytes();

    String getToken();

    j_2 getTokenBytes();

    @Override
    boolean isInitialized();
}
