// Stand-in for the NIM SDK's ClientType: the kind of client an account is logged in from
// (compile-time constants, used in switch statements).
package com.netease.nimlib.sdk.auth;

public interface ClientType {
    int UNKNOW = 0;
    int Android = 1;
    int iOS = 2;
    int Windows = 4;
    int WP = 8;
    int Web = 16;
    int REST = 32;
    int MAC = 64;
}
