package com.garravia.mobile.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Share card message: title, info, the shared object's id, its content type ctype (1 user card,
 * 2 activity, 3 help, 4 news, 5 video, 6 law firm, 7 live room) and a path. As JSON:
 * {"type":TYPE,"data":{"title","info","id","ctype","path"}}.
 */
public class ShareAttachment implements MsgAttachment {

    /**
     * The "type" of the message JSON, telling a share card from the other custom messages.
     */
    public static final int TYPE = 3;

    private String title;
    private String info;
    private String id;
    private String ctype;
    private String path;

    /**
     * Reads the fields from the "data" object of the message JSON.
     */
    public void fromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        title = data.getString("title");
        info = data.getString("info");
        id = data.getString("id");
        ctype = data.getString("ctype");
        path = data.getString("path");
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("info", info);
        data.put("id", id);
        data.put("ctype", ctype);
        data.put("path", path);
        JSONObject object = new JSONObject();
        object.put("type", TYPE);
        object.put("data", data);
        return object.toJSONString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
