/*
 * Holds a course tree as nested serializable beans. A LessionData has an id, a title and a list of
 * ChartpterBean; each ChartpterBean holds a list of JiangBean; each JiangBean carries a vid, three
 * boolean flags and a list of JiangyiBean with title, image, page index and time. Every class only
 * stores values through getters and setters, so the tree can be filled in any order and any list
 * stays null until it is set. Because every level implements Serializable, the whole tree can go
 * through Java serialization in one piece.
 */
package com.easefun.polyvsdk.bean;

import java.io.Serializable;
import java.util.List;

public class LessionData implements Serializable {

    private String id;
    private String title;
    /**
     * Null until setChartpter is called. The list object must itself be a serializable
     * implementation such as ArrayList, or serializing this object throws
     * NotSerializableException.
     */
    private List<ChartpterBean> chartpter;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ChartpterBean> getChartpter() {
        return chartpter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChartpter(List<ChartpterBean> chartpter) {
        this.chartpter = chartpter;
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing LessionData and can
     * be created or serialized on its own.
     */
    public static class ChartpterBean implements Serializable {

        private String id;
        private String title;
        /**
         * Same rule as the outer list: it stays null until set, and its implementation must be
         * serializable for the tree to serialize.
         */
        private List<JiangBean> jiang;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<JiangBean> getJiang() {
            return jiang;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setJiang(List<JiangBean> jiang) {
            this.jiang = jiang;
        }

        /**
         * Entry that ties a tree node to a video through vid. Its three flags start false on
         * construction and change only through their setters.
         */
        public static class JiangBean implements Serializable {

            private String id;
            private String vid;
            private String title;
            private boolean isChecked;
            private boolean isDownLoad;
            private boolean isChoice;
            private List<JiangyiBean> jiangyi;

            public String getId() {
                return id;
            }

            public String getVid() {
                return vid;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Boolean getters use the isX form while setters drop the prefix. For example,
             * setChecked(true) sets isChecked, which follows JavaBean naming for boolean
             * properties.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public boolean isDownLoad() {
                return isDownLoad;
            }

            public List<JiangyiBean> getJiangyi() {
                return jiangyi;
            }

            public boolean isChoice() {
                return isChoice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setDownLoad(boolean downLoad) {
                isDownLoad = downLoad;
            }

            public void setJiangyi(List<JiangyiBean> jiangyi) {
                this.jiangyi = jiangyi;
            }

            public void setChoice(boolean choice) {
                isChoice = choice;
            }

            /**
             * Innermost level, holding only values and no further lists.
             */
            public static class JiangyiBean implements Serializable {

                private String title;
                private String img;
                /**
                 * A primitive int, so it reads 0 when never set, rather than null like the String
                 * fields.
                 */
                private int pageindex;
                private String time;

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }

                public int getPageindex() {
                    return pageindex;
                }

                public String getTime() {
                    return time;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setPageindex(int pageindex) {
                    this.pageindex = pageindex;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
