/*
 * Models a server reply made of a code, a message and a list of post or comment records, and lets
 * the whole tree cross Android process or component boundaries as a Parcel. Each class writes its
 * fields in a fixed order in writeToParcel, and its Parcel constructor reads them back in that
 * same order. The outer list is written with writeList, and each nested bean is written with
 * writeParcelable, so every nested class needs its own CREATOR. Adding, removing or reordering a
 * field means changing the writer and the reader of that class together.
 */
package com.garravia.mobile.main.fragment.help.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object. Setters are plain assignments with no validation, so any field may be
 * null when the object is written to a Parcel.
 */
public class PostsCommte implements Parcelable {

    private String code;
    private String msg;
    /**
     * Holds the reply's records. After a round trip through a Parcel it is never null: a null list
     * is written as a missing list and comes back empty.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is code, msg, data. The Parcel constructor below must read in exactly this order,
     * or the strings shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // writeList stores each DataBean together with its class name, which is why the reader has
        // to supply DataBean's class loader.
        dest.writeList(this.data);
    }

    /**
     * Creates an empty reply with all fields null, for callers that fill it through the setters.
     */
    public PostsCommte() {
    }

    /**
     * Used only through CREATOR. It reads the fields back in the order writeToParcel wrote them.
     */
    protected PostsCommte(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        // readList adds into the list it is given rather than creating one, so the list must exist
        // before the call or the read would throw.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    /**
     * Android finds this through a public static final field named CREATOR when it rebuilds a
     * PostsCommte from a Parcel or needs a typed array of them.
     */
    public static final Parcelable.Creator<PostsCommte> CREATOR = new Parcelable.Creator<PostsCommte>() {
        @Override
        public PostsCommte createFromParcel(Parcel source) {
            return new PostsCommte(source);
        }

        @Override
        public PostsCommte[] newArray(int size) {
            return new PostsCommte[size];
        }
    };

    /**
     * One post or comment record. It has nineteen strings, the int sums_page and four nested
     * Parcelable beans, and is flattened field by field in declaration order.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String my_id;
        /**
         * The only numeric field. Because it is an int it is written with writeInt and defaults to
         * 0 rather than null.
         */
        private int sums_page;
        private String uid;
        private String rid;
        private String pid;
        private String content;
        private String type;
        private String video_type;
        private String image;
        private String likes;
        private String dislikes;
        private String tbd;
        private String time;
        private String is_nym;
        private String status;
        private String post_amount;
        private String amount;
        private String author_reward;
        private String user_reward;
        /**
         * The four nested beans may be null. writeParcelable records a null marker for them, and
         * readParcelable returns null again.
         */
        private UserInfoBean user_info;
        private UserLikeBean user_like;
        private Comments comments;
        private UserDislikeBean user_dislike;


        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMy_id() {
            return my_id;
        }

        public void setMy_id(String my_id) {
            this.my_id = my_id;
        }

        public int getSums_page() {
            return sums_page;
        }

        public void setSums_page(int sums_page) {
            this.sums_page = sums_page;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getDislikes() {
            return dislikes;
        }

        public void setDislikes(String dislikes) {
            this.dislikes = dislikes;
        }

        public String getTbd() {
            return tbd;
        }

        public void setTbd(String tbd) {
            this.tbd = tbd;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIs_nym() {
            return is_nym;
        }

        public void setIs_nym(String is_nym) {
            this.is_nym = is_nym;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPost_amount() {
            return post_amount;
        }

        public void setPost_amount(String post_amount) {
            this.post_amount = post_amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAuthor_reward() {
            return author_reward;
        }

        public void setAuthor_reward(String author_reward) {
            this.author_reward = author_reward;
        }

        public String getUser_reward() {
            return user_reward;
        }

        public void setUser_reward(String user_reward) {
            this.user_reward = user_reward;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public UserLikeBean getUser_like() {
            return user_like;
        }

        public void setUser_like(UserLikeBean user_like) {
            this.user_like = user_like;
        }

        public Comments getComments() {
            return comments;
        }

        public void setComments(Comments comments) {
            this.comments = comments;
        }

        public UserDislikeBean getUser_dislike() {
            return user_dislike;
        }

        public void setUser_dislike(UserDislikeBean user_dislike) {
            this.user_dislike = user_dislike;
        }

        /**
         * Returns 0 because none of the fields, nested beans included, carries a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Creates an empty record for setter-based filling; sums_page starts at 0 and every object
         * field starts at null.
         */
        public DataBean() {
        }


        /**
         * Writes 24 values: the first nineteen are strings with the int sums_page at the third
         * position, and the four nested beans come last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.my_id);
            // The int sits between my_id and uid. The constructor must call readInt at this same
            // position.
            dest.writeInt(this.sums_page);
            dest.writeString(this.uid);
            dest.writeString(this.rid);
            dest.writeString(this.pid);
            dest.writeString(this.content);
            dest.writeString(this.type);
            dest.writeString(this.video_type);
            dest.writeString(this.image);
            dest.writeString(this.likes);
            dest.writeString(this.dislikes);
            dest.writeString(this.tbd);
            dest.writeString(this.time);
            dest.writeString(this.is_nym);
            dest.writeString(this.status);
            dest.writeString(this.post_amount);
            dest.writeString(this.amount);
            dest.writeString(this.author_reward);
            dest.writeString(this.user_reward);
            // Each nested bean is written with its class name followed by its own writeToParcel
            // output. The flags are passed on unchanged.
            dest.writeParcelable(this.user_info, flags);
            dest.writeParcelable(this.user_like, flags);
            dest.writeParcelable(this.comments, flags);
            dest.writeParcelable(this.user_dislike, flags);
        }
        /**
         * Mirrors writeToParcel one-for-one. Any field added there must be read here at the same
         * position.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.my_id = in.readString();
            this.sums_page = in.readInt();
            this.uid = in.readString();
            this.rid = in.readString();
            this.pid = in.readString();
            this.content = in.readString();
            this.type = in.readString();
            this.video_type = in.readString();
            this.image = in.readString();
            this.likes = in.readString();
            this.dislikes = in.readString();
            this.tbd = in.readString();
            this.time = in.readString();
            this.is_nym = in.readString();
            this.status = in.readString();
            this.post_amount = in.readString();
            this.amount = in.readString();
            this.author_reward = in.readString();
            this.user_reward = in.readString();
            // Each nested class's own loader is passed so that readParcelable can resolve the
            // class name stored before that bean's data.
            this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
            this.user_like = in.readParcelable(UserLikeBean.class.getClassLoader());
            this.comments = in.readParcelable(Comments.class.getClassLoader());
            this.user_dislike = in.readParcelable(UserDislikeBean.class.getClassLoader());
        }

        /**
         * Lets the outer class's readList, and any other reader, rebuild DataBean instances.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Author details for a record. All seven values are strings and are written in the order
         * id, uname, mobile, icon, type, status, unit.
         */
        public static class UserInfoBean implements Parcelable {

            private String id;
            private String uname;
            private String mobile;
            private String icon;
            private String type;
            private String status;
            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public int describeContents() {
                return 0;
            }
            public UserInfoBean() {
            }

            /**
             * Writes unit last even though its getter and setter come first. The constructor below
             * keeps the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.uname);
                dest.writeString(this.mobile);
                dest.writeString(this.icon);
                dest.writeString(this.type);
                dest.writeString(this.status);
                dest.writeString(this.unit);
            }

            /**
             * Reads back the seven strings in their written order.
             */
            protected UserInfoBean(Parcel in) {
                this.id = in.readString();
                this.uname = in.readString();
                this.mobile = in.readString();
                this.icon = in.readString();
                this.type = in.readString();
                this.status = in.readString();
                this.unit = in.readString();
            }

            /**
             * Required by readParcelable when DataBean restores its user_info field.
             */
            public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
                @Override
                public UserInfoBean createFromParcel(Parcel source) {
                    return new UserInfoBean(source);
                }

                @Override
                public UserInfoBean[] newArray(int size) {
                    return new UserInfoBean[size];
                }
            };
        }

        /**
         * Wraps a single counts string. Comments and UserDislikeBean have the same shape, but as
         * separate types their stored class names keep the three DataBean fields from being mixed
         * up when read back.
         */
        public static class UserLikeBean implements Parcelable {

            private String counts;

            public String getCounts() {
                return counts;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }

            @Override
            public int describeContents() {
                return 0;
            }
            public UserLikeBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Its only value, so reading it back needs no ordering care.
                dest.writeString(this.counts);
            }

            protected UserLikeBean(Parcel in) {
                this.counts = in.readString();
            }

            /**
             * Required by readParcelable when DataBean restores its user_like field.
             */
            public static final Parcelable.Creator<UserLikeBean> CREATOR = new Parcelable.Creator<UserLikeBean>() {
                @Override
                public UserLikeBean createFromParcel(Parcel source) {
                    return new UserLikeBean(source);
                }

                @Override
                public UserLikeBean[] newArray(int size) {
                    return new UserLikeBean[size];
                }
            };
        }

        /**
         * Holds a single counts string for DataBean's comments field. Its parcel layout is one
         * string, the same as its two sibling classes.
         */
        public static class Comments implements Parcelable {

            private String counts;

            public String getCounts() {
                return counts;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }
            @Override
            public int describeContents() {
                return 0;
            }
            public Comments() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.counts);
            }

            protected Comments(Parcel in) {
                this.counts = in.readString();
            }

            /**
             * Required by readParcelable when DataBean restores its comments field.
             */
            public static final Parcelable.Creator<Comments> CREATOR = new Parcelable.Creator<Comments>() {
                @Override
                public Comments createFromParcel(Parcel source) {
                    return new Comments(source);
                }

                @Override
                public Comments[] newArray(int size) {
                    return new Comments[size];
                }
            };
        }

        /**
         * Holds a single counts string for DataBean's user_dislike field.
         */
        public static class UserDislikeBean implements Parcelable {

            private String counts;

            public String getCounts() {
                return counts;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }
            @Override
            public int describeContents() {
                return 0;
            }
            public UserDislikeBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.counts);
            }

            protected UserDislikeBean(Parcel in) {
                this.counts = in.readString();
            }

            /**
             * Required by readParcelable when DataBean restores its user_dislike field.
             */
            public static final Parcelable.Creator<UserDislikeBean> CREATOR = new Parcelable.Creator<UserDislikeBean>() {
                @Override
                public UserDislikeBean createFromParcel(Parcel source) {
                    return new UserDislikeBean(source);
                }

                @Override
                public UserDislikeBean[] newArray(int size) {
                    return new UserDislikeBean[size];
                }
            };
        }
    }
}
