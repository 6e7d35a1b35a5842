/*
 * Special-class score with both the exam score and the pass flag kept as strings, so callers must
 * parse or compare their text themselves.
 */
package com.torronex.http.entity.special;

/**
 * 专题班成绩
 */
public class SpecialScore {

    private String examscore;
    private String isexampass;

    public String getExamscore() {
        return examscore;
    }

    public void setExamscore(String examscore) {
        this.examscore = examscore;
    }

    public String getIsexampass() {
        return isexampass;
    }

    public void setIsexampass(String isexampass) {
        this.isexampass = isexampass;
    }
}
