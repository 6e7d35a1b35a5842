/*
 * Holds one playback record: a lesson id, two positions and the last vid played.
 * PolyvRecordingHelper writes these to and reads them from the playrecord table as the columns id,
 * ps, cs and vid.
 */
package com.easefun.polyvsdk.database;

/**
 * 播放记录, 保存在数据库里面.
 */
public class PlayRecording {

    private String lession_id;
    /**
     * The parent and child positions are plain ints with no range check, so any value, negatives
     * included, is stored as given.
     */
    private int parent_position;

    private int child_position;
    private String vid;

    /**
     * The only constructor sets every field, and PolyvRecordingHelper.getAll builds each record
     * through it.
     */
    public PlayRecording(String lession_id, int parent_position,int child_position,String vid) {
        this.lession_id=lession_id;
        this.parent_position=parent_position;
        this.child_position=child_position;
        this.vid=vid;
    }

    public int getChild_position() {
        return child_position;
    }

    public String getLession_id() {
        return lession_id;
    }

    public int getParent_position() {
        return parent_position;
    }

    public String getVid() {
        return vid;
    }

    public void setChild_position(int child_position) {
        this.child_position = child_position;
    }

    public void setLession_id(String lession_id) {
        this.lession_id = lession_id;
    }

    public void setParent_position(int parent_position) {
        this.parent_position = parent_position;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
