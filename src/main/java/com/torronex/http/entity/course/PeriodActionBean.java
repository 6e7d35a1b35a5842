/*
 * Wraps an action result in three levels: code and message, then a DataBeanX, then a DataBean
 * whose completeModel lists PeriodDetails. Getting the list takes
 * getData().getData().getCompleteModel(), and any of those three calls can return null.
 */
package com.torronex.http.entity.course;

import java.util.ArrayList;

/**
 * 任务完成触发的结果，completeModel 为依次弹出的课时提示
 */
public class PeriodActionBean {

    private boolean code;
    private String message;
    private DataBeanX data;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 结果
     */
    public static class DataBeanX {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * 完成的课时
         */
        public static class DataBean {

            /**
             * Typed as ArrayList rather than List, so any value set here must be that concrete
             * class; the entries keep the order in which they were given.
             */
            private ArrayList<PeriodDetails> completeModel;

            public ArrayList<PeriodDetails> getCompleteModel() {
                return completeModel;
            }

            public void setCompleteModel(ArrayList<PeriodDetails> completeModel) {
                this.completeModel = completeModel;
            }
        }
    }
}
