// Stand-in for the NIM SDK's TeamFieldEnum: the team fields that can be given at creation.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    Introduce
}
