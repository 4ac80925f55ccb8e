// Stand-in for the Bump SDK's BumpInterface (com.thirdparty.bumpapi), which no registry serves.
// It holds the calls BumpBridge makes on the session it is given.
package com.thirdparty.bumpapi;

public interface BumpInterface {

    void start(String userId, String appId, String publicKey);

    void disconnect();

    void sendBumpData(byte[] data);
}
