// Stand-in for the app's REST backend (stubs/server): the admin-only content seeded at start
// (majors, video categories and tags, videos with playable files, official news, live rooms (one
// free, one paid), banners, web links, the pop-up ad, the invitation page, the current version).
// Media files are made here.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Seed {
    private Seed() {
    }

    static void fill(Store s) {
        try {
            fillOrThrow(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void fillOrThrow(Store s) throws IOException {
        String[][] majors = {
                {"1", "民事诉讼"}, {"2", "刑事辩护"}, {"3", "婚姻家庭"}, {"4", "劳动争议"}, {"5", "公司法务"},
                {"6", "合同纠纷"}, {"7", "知识产权"}, {"8", "房产建筑"}, {"9", "交通事故"}, {"10", "债权债务"},
                {"11", "行政诉讼"}, {"12", "金融证券"}};
        for (String[] m : majors) {
            s.majors.add(m);
        }
        s.videoCategories.add(new String[]{"101", "实务课程"});
        s.videoCategories.add(new String[]{"102", "案例解析"});
        s.videoCategories.add(new String[]{"103", "法规解读"});
        // the players name a video's tags from the majors (Index/getMajor), so tags are major ids
        s.videoTags.add(new String[]{"6", "合同纠纷"});
        s.videoTags.add(new String[]{"2", "刑事辩护"});
        s.videoTags.add(new String[]{"5", "公司法务"});
        s.videoTags.add(new String[]{"3", "婚姻家庭"});
        s.videoTags.add(new String[]{"4", "劳动争议"});

        Object[][] videos = {
                // title, category, tags, price, colour, remark
                {"合同审查的十个要点", "101", "6,5", "0.00", 0x2E7D32, "从签约主体到争议解决条款，逐条讲解合同审查的常见风险。"},
                {"刑事辩护中的证据规则", "102", "2", "9.90", 0x1565C0, "结合典型案例，讲解非法证据排除与质证技巧。"},
                {"劳动合同解除的实务处理", "101", "4", "0.00", 0xEF6C00, "协商解除、过失性辞退与经济补偿的计算。"},
                {"离婚财产分割新规解读", "103", "3", "0.00", 0x6A1B9A, "夫妻共同财产的认定与分割规则。"}};
        for (Object[] v : videos) {
            Store.Video x = new Store.Video();
            x.id = s.newId();
            x.title = (String) v[0];
            x.cateId = (String) v[1];
            x.tags = (String) v[2];
            x.amount = J.cents((String) v[3]);
            x.titleImg = image(s, 480, 270, (Integer) v[4]);
            x.path = s.playUrl(s.saveBytes(video(), ".mp4", 0));
            x.remark = (String) v[5];
            x.speakerInfo = "平台讲师";
            x.sendTime = J.now();
            s.videos.put(x.id, x);
        }

        Object[][] news = {
                // title, sort, majors, colour, html
                {"最高法发布劳动争议典型案例", "1", "4", 0x00838F, "<p>最高人民法院发布一批劳动争议典型案例，涉及加班费、竞业限制等问题。</p>"},
                {"民法典合同编实务要点汇总", "2", "6,1", 0xAD1457, "<p>本文梳理合同订立、履行与违约责任中的实务要点。</p>"},
                {"知识产权保护新动向", "3", "7", 0x4E342E, "<p>近期知识产权司法保护呈现出惩罚性赔偿适用增多等特点。</p>"}};
        int firstNews = 0;
        for (Object[] n : news) {
            Store.Content c = new Store.Content();
            c.id = s.newId();
            c.kind = "news";
            c.author = 0;
            c.isAdmin = "1";
            c.title = (String) n[0];
            c.sort = (String) n[1];
            c.tagMajor = (String) n[2];
            c.titleImg = image(s, 480, 270, (Integer) n[3]);
            c.content = (String) n[4];
            c.sendTime = J.now();
            s.contents.put(c.id, c);
            firstNews = firstNews == 0 ? c.id : firstNews;
        }

        Object[][] lives = {
                // title, IM chat room id, price, colour
                {"劳动争议案件庭审直播", "66001", "0.00", 0x00695C},
                {"股权纠纷实务直播课", "66002", "8.80", 0x4527A0}};
        for (Object[] l : lives) {
            Store.Live x = new Store.Live();
            x.id = s.newId();
            x.title = (String) l[0];
            x.roomId = (String) l[1];
            x.amount = J.cents((String) l[2]);
            x.titleImg = image(s, 480, 270, (Integer) l[3]);
            x.sendTime = J.now();
            s.lives.put(x.id, x);
        }

        int firstVideo = s.videos.keySet().iterator().next();
        Store.Live freeLive = s.lives.values().iterator().next();
        s.banners.add(J.obj("banner", image(s, 750, 300, 0xC62828), "c_type", "1", "cid", J.s(firstNews), "roomid", ""));
        s.banners.add(J.obj("banner", image(s, 750, 300, 0x283593), "c_type", "4", "cid", J.s(firstVideo), "roomid", ""));
        s.banners.add(J.obj("banner", image(s, 750, 300, 0x00695C), "c_type", "7", "cid", J.s(freeLive.id),
                "roomid", freeLive.roomId));

        s.webLinks.add(new String[]{"中国人大网", "http://www.npc.gov.cn/"});
        s.webLinks.add(new String[]{"国家法律法规数据库", "https://flk.npc.gov.cn/"});
        s.webLinks.add(new String[]{"最高人民法院", "https://www.court.gov.cn/"});
        s.webLinks.add(new String[]{"中国裁判文书网", "https://wenshu.court.gov.cn/"});

        s.popAd.put("active", Boolean.TRUE);
        s.popAd.put("pop_image", image(s, 600, 800, 0xD84315));
        s.popAd.put("click_icon", image(s, 300, 90, 0xF9A825));
        s.popAd.put("close_icon", image(s, 64, 64, 0x424242));

        s.invite.put("share_title", "邀请您加入律师团");
        s.invite.put("join_button_icon", image(s, 300, 90, 0x2E7D32));
        s.invite.put("share_description", "专业法律人交流与咨询平台，欢迎加入。");
        s.invite.put("share_icon", image(s, 120, 120, 0x1565C0));

        s.version.put("versionCode", "1");
        s.version.put("versionName", "1.0");
        s.version.put("description", "当前已是最新版本");
        s.version.put("downloadUrl", s.baseUrl + "download/app-1.0.apk");
        s.version.put("update", Boolean.FALSE);
    }

    /** Saves a PNG of the given size (a diagonal gradient of one colour) and returns its URL. */
    static String image(Store s, int w, int h, int rgb) throws IOException {
        return s.fileUrl(s.saveBytes(png(w, h, rgb), ".png", 0));
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                double f = 0.6 + 0.4 * (x + y) / (double) (w + h);
                raw[i++] = (byte) Math.min(255, ((rgb >> 16) & 0xFF) * f + 40 * (1 - f));
                raw[i++] = (byte) Math.min(255, ((rgb >> 8) & 0xFF) * f + 40 * (1 - f));
                raw[i++] = (byte) Math.min(255, (rgb & 0xFF) * f + 40 * (1 - f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int32(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A 2-second 160x90 H.264 baseline MP4 (test pattern), playable by Android's MediaPlayer. */
    static byte[] video() {
        return Base64.getDecoder().decode(MP4);
    }

    private static final String MP4 = ""
            + "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAANQbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAB9AAAQAAAQAA"
            + "AAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAA"
            + "Ap90cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAB9AAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAA"
            + "AAAAAAAAAAAAAABAAAAAAKAAAABaAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAfQAAAAAAABAAAAAAIXbWRpYQAAACBtZGhk"
            + "AAAAAAAAAAAAAAAAAAAoAAAAUABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABwm1p"
            + "bmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAYJzdGJsAAAAunN0c2QA"
            + "AAAAAAAAAQAAAKphdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAKAAWgBIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAAAGP//AAAAMGF2Y0MBQsAe/+EAGGdCwB7ZAo35MBEAAAMAAQAAAwAUDxYuSAEABWjLgOSyAAAAEHBhc3AA"
            + "AAABAAAAAQAAABRidHJ0AAAAAAAAIiwAACIsAAAAGHN0dHMAAAAAAAAAAQAAABQAAAQAAAAAFHN0c3MAAAAAAAAAAQAAAAEAAAAc"
            + "c3RzYwAAAAAAAAABAAAAAQAAABQAAAABAAAAZHN0c3oAAAAAAAAAAAAAABQAAANkAAAARQAAAEQAAABBAAAAWAAAADYAAABOAAAA"
            + "OQAAAEcAAABCAAAAZwAAAEsAAAA9AAAARwAAAEcAAABCAAAAPgAAAEQAAABBAAAAPQAAABRzdGNvAAAAAAAAAAEAAAOAAAAAPXVk"
            + "dGEAAAA1bWV0YQAAAAAAAAAhaGRscgAAAAAAAAAAbWRpcmFwcGwAAAAAAAAAAAAAAAAIaWxzdAAAAAhmcmVlAAAIk21kYXQAAANg"
            + "ZYiED/JigACJLDEOAAuvYGqRRwgX/8KqAEXa1vDsNBACagILxcFE9gHgbGDwNgAP0xykDVdcuH/hrD4B4enPPAfCQRwMGBACglgg"
            + "W49f8APnNwhGLugw4yKAe00wRUGAl3vB0JiDoTAiCcUAAvMhE0IxQABHKjgACLbHAAEB6MgmAekBpgiFEAgLe8HQmMHQmP8F/4LB"
            + "YoDDIB7gUAJAiYAAgHgBoGqZl4BGcKnMfx/p4GE/gvxQP7YReAQQACJAF+JsArPYPsTxruMEgbAIk7YpcUNt+LgbAiHRQAYkNDQF"
            + "L4bS2t5A2HuNUzcHWwiEJQmxh1ZMAkO+B5GDJS9/DXNHpPLwOZjL0y0wT09PT9NKfSCQ4Hif8AjP1V3CwIRYI9B6W/AFpiRV+ejB"
            + "78L8TD9e0P/7BWHgCIerruf13aVl2YszFp6emH6enp+HHw8SQSAoDiyP2hbQ61ePAQLa61fwIFtIbmJUQBD/ft3TBL6//T+wWh7j"
            + "9POx8CRvz3p6emH6enp8P4hgNsEmn/T4IBms5/gEDxty98EQJxlya+DU5YnHYrSYJePwhDAMEg171nIr476eMMgaAcNQAFEdEHcu"
            + "iQdEjqLQi0fwDAMFXhr18rrA+MDCI8Yg7NCEWnVnn3a32eM2p5ww/4Id6jXv5rcRKEJG6ZdbqYOEE3kHSOoFogcBbAiUHIPe6YPV"
            + "JkWo8yB0VbFW7/CEPhwBT6isd97r8tuGAPLGmDggug4IPoPG1oDxtLFtO4tQDNiCtUIhQM8+4EpZ2kWIHtvjjEugWiBA8Cg+EkBh"
            + "KfB4LX4LPR4R/wBBA5uBiqWT1w7luRrxUHyIwsfl1uv8AsHAwiLa7zi8ZeAtCLDoHcmql0dbcaf//4RDI4AB6ICALw5w/2CsVXGA"
            + "AUBIABEMoJd+L48bAQlOYuqgDxsHgDiBj4J+w1wxBCb8KgwDBAAitEYeywcIqnIeXADkLACuWKUByZEmCKiABFxCxFcHQJiDoEwd"
            + "CZFRTHgOAJABgITAcAIAAgjwYIAAgLScKv0sPJpwfFDiGH/4KgsBgAEQsDhgOW4rjoExjoEx+Afy4LCCvDfg4DOgnDS3FBwBBeq3"
            + "qLKAFctb//BXNk8CA8IQAdBU4+L8Xz7VIUYnQkGwGDwbB0PFx8qgAAAAQUGaOB/4/ExmKO+f+JD2ZeZeZeJPDuuVhwy8y8TCxO4J"
            + "iLVVX479CH2Fv9a4W5f8JdFtvBBVn0f30IGKTF+T/hPJAAAAQEGaVAf/F4KMOUCaL8EZVs10Yq/BBRk/6KC//QivC3gVQyJCll/S"
            + "fCArm778EFUWfgmLqtaghk/QjpvQI3cCvJAAAAA9QZpgP8FOHqBQ34JjlupOrOvvvwRUInfoTd+hQ+8LUJY1+CPjzLbfh6ibfnE8"
            + "n221/OIHdJqf5q0CF3hfJAAAAFRBmoA/wU4a/gkBFe6O7/BGId30d+w0dWsbR02KvSjsvhxENT/009OIhY23T/h6i9+Ge7yPn2bf"
            + "y/4LOcnD2/EuwjNh/OJBSGUW4d0f84j5TTbv4uAAAAAyQZqgP8FOGqBQVPznR36aZdbvwQk3e/61r7UyN4e/rNvLAkCQz1UBc2pt"
            + "/6P79GGKRcAAAABKQZrAP8FOFqBVN+FxO7u76VeTU+X5Pw3d70a/JpNLq2X9EH/8EhL3rw1OVf0i78GFnfWqP+2Jd9eGkew9uEew"
            + "/ooxU/P6mTZd8XAAAAA1QZrgP8FOFv4IwQXfRx+0QXf8L9VVaQ2kVbf9d4IhG70y4c/giE6r76U6vzx2iOk3/6jssXAAAABDQZsA"
            + "P8FOGKBQVPw+J4rd7u7Tv9Mm/zkp8Vf/0SvwSEe+3hqY7v/Dla0bXn3IZ9hY+qqqqVDPz7q/UdvwTkrWteKYuAAAAD5BmyA/wU5K"
            + "BMlXwRH3egh3yajIPziq25t+8F2wT93d77vDXL+Cz4Iz5bpB+il35yFVTTLv/BRVk1ugz3hnJAAAAGNBm0A/w68MBjICADwzsvnO"
            + "w7fhAPAeGdBh4Z0GJy0aCREMrL8PDKy+sEVGb8LCd3d3aR36aZjVC+iD79GG1vtcja4a6/BMfVceZfIvoo7n4Jybu747eGIX6rWs"
            + "z8my6bL8L5IAAABHQZtgP8FOCKgUd+HBL3mjXbd07b/RL/nNVts2/y+CjYMseGu7v9tuvD39Hb85RilMW7bba/nIO1NNhF37wxBU"
            + "wSa1ksuCfNAAAAA5QZuAP8FOFv4JgQJX3vf85htLbaaf34JIaky8egL+EhSHm8fkWm9V96rzL6L785PPtrXh6CLqskYuAAAAQ0Gb"
            + "oD/BTh7vD9JAiNP+clT63/L/4WnI0+t/+gTlu997eqzdAmhYop65soIngrWorp/ajFP0Yq/DCP8piO/lGIEK1NAAAABDQZvAP8Eh"
            + "3lwt/OCIf5+faf/QgfZf7wpUWFmFQ/l+CsTvMgX+nd9B6je/BGdVXyfqO34JxGqquNZfCzBOXVVWslmvlgAAAD5Bm+A/wU4coFTH"
            + "6ONqPzmq2fTbUnd+Hmfzj6QSUgu/9CZMrwIUPUZ36P79E7fSYcJqvFqJpN/4anPyP4t4uAAAADpBmgA/w+J4r0Cp/0ev0a7XYWQj"
            + "u633gi4JBdau8EFCH/RR2/OQYqi2LbaXy/+GIIuqw/DDVLLYIcv4AAAAQEGaID/BT5wWX+TSb/o4+/RBtFGX/HKRbfhcbqq1yP/E"
            + "u/VDPfnKMUpi3b/5yf+fdZf/CULdVVf/ydP8MUVkV+AAAAA9QZpAO8FPoFRv+ct4qxVm2r/gn7u73t4JJ/Fr+B6XJd/giPqqb9CE"
            + "bX179R3Mv/hqC3quqgG/5yoxX05uLgAAADlBmmA3wU+gVXfqNpvw9RZmuF5D0Dufg5tDA438iLzL6EF36+/OX9Mm2/vDgmgz1X/0"
            + "0x15/13kvng="
            ;
}
