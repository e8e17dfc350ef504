package com.garravia.mobile.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Red packet message: title, packet id (rId), packet type (rType: 0 p2p, 1 lucky, 2 normal) and
 * whether it was taken. As JSON: {"type":TYPE,"data":{"title","rId","rType","isGet"}}.
 */
public class RedAttachment implements MsgAttachment {

    /**
     * The "type" of the message JSON, telling a red packet from the other custom messages.
     */
    public static final int TYPE = 2;

    private String title;
    private String rId;
    private int rType;
    private boolean isGet;

    /**
     * Reads the fields from the "data" object of the message JSON (missing ones keep defaults).
     */
    public void fromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        title = data.getString("title");
        rId = data.getString("rId");
        Integer type = data.getInteger("rType");
        rType = type == null ? 0 : type;
        Boolean get = data.getBoolean("isGet");
        isGet = get != null && get;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("rId", rId);
        data.put("rType", rType);
        data.put("isGet", isGet);
        JSONObject object = new JSONObject();
        object.put("type", TYPE);
        object.put("data", data);
        return object.toJSONString();
    }

    public String getTitle() {
        return title;
    }

    public String getrId() {
        return rId;
    }

    public int getrType() {
        return rType;
    }

    public boolean isGet() {
        return isGet;
    }
}
