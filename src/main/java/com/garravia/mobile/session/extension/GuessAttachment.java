package com.garravia.mobile.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * Rock-paper-scissors message: one random throw. As JSON: {"type":TYPE,"data":{"value":1|2|3}}.
 */
public class GuessAttachment implements MsgAttachment {

    /**
     * The "type" of the message JSON, telling a guess from the other custom messages.
     */
    public static final int TYPE = 1;

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The throw with this value; Shitou for an unknown one.
         */
        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }
    }

    private Guess value;

    /**
     * A new throw, chosen at random.
     */
    public GuessAttachment() {
        value = Guess.enumOfValue(new Random().nextInt(3) + 1);
    }

    /**
     * Reads the throw from the "data" object of the message JSON.
     */
    public void fromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        Integer v = data.getInteger("value");
        if (v != null) {
            value = Guess.enumOfValue(v);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        JSONObject object = new JSONObject();
        object.put("type", TYPE);
        object.put("data", data);
        return object.toJSONString();
    }

    public Guess getValue() {
        return value;
    }
}
