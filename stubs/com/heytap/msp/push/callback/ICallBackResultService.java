package com.heytap.msp.push.callback;

/** Stand-in for the OPPO (Heytap) push SDK's registration callback. */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);
}
