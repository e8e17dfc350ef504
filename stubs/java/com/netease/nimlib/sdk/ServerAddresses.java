// Stand-in for the NIM SDK's ServerAddresses: the private-deployment server addresses. The local
// IM store needs no servers, so it only keeps what it is given.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public class ServerAddresses implements Serializable {
    public String lbs;
    public String defaultLink;
    public String nosUploadLbs;
}
