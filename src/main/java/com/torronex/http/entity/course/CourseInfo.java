/*
 * Holds one course, class or courseware entry as a flat record, and serves as the element type of
 * Classlist, Coursewarelist and CourseInfoGET. Many flags and counts are Strings, while times,
 * positions and totals are int or double, so an unset text field reads null and an unset number
 * reads 0. The only logic is getPlaytype, which picks a play type from which video urls are
 * present. setIfmustclass and setUserstudytime each have an int overload that widens into the
 * double field, so either numeric form can be stored.
 */
package com.torronex.http.entity.course;

import app.util.StringUtils2;

import com.torronex.http.entity.BaseModel;

public class CourseInfo extends BaseModel {


    private String classid;             //班级id
    /**
     * A String flag rather than a boolean, like ifsignupclass, courseifexam, courseifpass,
     * isfinished, isrequire and the other if/is text fields. Compare these with equals against the
     * exact text sent, and expect null when the value is absent.
     */
    private String ifcollectedcourse;   //是否收藏
    private String totalstudytime;      //课程总学习时间
    private String ction;
    /**
     * Counts such as clickrate, lookcount, signnumber and gradecount are Strings, so adding or
     * comparing them needs Integer.parseInt first, and a null value makes that throw
     * NumberFormatException.
     */
    private String clickrate;           //点击量
    private String lookcount;           //浏览量
    private String signnumber;
    private String comment;
    private String ifsignupclass;       //是否报了班级
    /**
     * iscategories and ifwaitcourse are int flags instead; they read 0 when never set, so 0 also
     * stands for missing.
     */
    private int iscategories;
    private int ifwaitcourse;
    private String coursename;
    private int classtype;
    private String fileType;
    private String gradecount;
    private String requirecount;
    private String electivecount;
    /**
     * Kept as a double, so fractional values survive; it reads 0.0 when never set.
     */
    private double schedulecomp;
    private String courseid;
    private String teachtime;
    private String courseifexam;
    private String specialname;
    private String courseifpass;
    private String publishtime;
    private String teachersname;
    /**
     * id, courseid, coursewareid and classid are separate String ids; nothing here links them, so
     * each one must be set on its own.
     */
    private String id;
    private String pkey;
    /**
     * Kept as raw text; no method here parses it, so a caller has to decode it before use and gets
     * null if it was never set.
     */
    private String suitejson;     //需要播放的json
    /**
     * Text like suitesort in ChoiceLesson, so sorting by it compares characters: "10" sorts before
     * "9" unless the caller parses it as a number.
     */
    private String suitesort;      //套件顺序
    /**
     * A count held as a double, like electivenumber, so 3 completed courses read 3.0.
     */
    private double compulsorynumber;      //完成必修课数量
    private int graduatestatus;
    /**
     * A double although it acts as a flag; setIfmustclass(1) and setIfmustclass(1.0) both leave
     * 1.0 here.
     */
    private double ifmustclass;              //是否是必修课程
    /**
     * Each required and elective total sits beside its finished amount, so working out a ratio is
     * the caller's job. For example, requiredfinishedstudytime 6.0 over requiredstudytime 8.0
     * gives 0.75, and a 0.0 total gives Infinity or NaN in double arithmetic rather than an
     * exception.
     */
    private double requiredstudytime;        //必修课程总学习时间
    private double requiredfinishedstudytime;//完成必修课程课时
    private double electivestudytime;       //选修课程总时间
    private double electivefinishedstudytime; //选修课程 已经完成学时
    private double electivenumber;
    private double classtotalstudytime; //班级总学时
    /**
     * Can also be set through an int overload; 45 and 45.0 store the same value.
     */
    private double userstudytime; //学生本班级已完成课程学时
    private int ifmp3;
    private String ifsignup;
    private String playtype;
    /**
     * Text, like progress and finishprogress, so parse it before any arithmetic or numeric
     * comparison; as strings, "9" compares greater than "10".
     */
    private String playpercentage;//已播放的百分比
    private String otherparams;
    private String image_servername;
    private String imagephoto;
    private String source;
    private String finishprogress;
    private String isfinished;
    private String isclasscourse;
    private String coursewareid;
    private String coursewarename;
    private String audio_url;
    private String audio_name;
    /**
     * Not checked by getPlaytype; only teachervideo and the two rich media urls affect that
     * result.
     */
    private String pptvideo;//ppt视频url
    private String isrequire;
    /**
     * Starts false, and within this class only setPlaying writes it; its getter is isPlaying().
     */
    private boolean isPlaying;//是否正在播放
    private String description;//视频描述

    private String isplaycompletion;
    private String coursetype;
    private String rate;
    /**
     * A boxed Integer, unlike the int flags, so it can stay null when the value is absent;
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer ifenablecomment;
    /**
     * studytime is text while duration is an int, so comparing play time against the total needs a
     * parse first.
     */
    private String studytime;      //播放时长
    private String category;       //专业类别
    /**
     * duration and lastplaytime are ints that read 0 when unset, so a lastplaytime of 0 looks the
     * same as having no saved position.
     */
    private int duration;       //视频总播放时长
    private int lastplaytime;       //最后一次播放点
    private String ratio;    //显示比例
    private String minutes;
    /**
     * A String here, while ChoiceLesson keeps realduration as an int, so copying it across needs a
     * parse: Integer.parseInt("90") gives 90, and it throws NumberFormatException on null or
     * non-numeric text.
     */
    private String realduration;
    private String specialid;  //专业id
    private String grade;
    private String otherType;
    private String isappraised;          //是否评价
    private String progress;
    /**
     * Any non-empty value here makes getPlaytype return all, whatever the other urls hold.
     */
    private String teachervideo;  //讲师的视频链接
    private String lasttime;
    private String videotype;
    private String position;
    private String hours;
    private String name;
    private String outline;
    /**
     * getPlaytype returns app whenever this is non-empty and teachervideo is empty.
     */
    private String phonerichmediaurl;
    /**
     * The pc url never changes getPlaytype's result: when teachervideo and the phone url are
     * empty, it returns pc whether this is set or not.
     */
    private String pcrichmediaurl;

    public String getAudio_name() {
        return audio_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getCategory() {
        return category;
    }

    public String getClassid() {
        return classid;
    }

    /**
     * Returns 0.0 when never set, so a zero class total cannot be told apart from a missing one.
     */
    public double getClasstotalstudytime() {
        return classtotalstudytime;
    }

    public int getClasstype() {
        return classtype;
    }

    public String getClickrate() {
        return clickrate;
    }

    public String getComment() {
        return comment;
    }

    public double getCompulsorynumber() {
        return compulsorynumber;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCourseifexam() {
        return courseifexam;
    }

    public String getCourseifpass() {
        return courseifpass;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getCoursetype() {
        return coursetype;
    }

    public String getCoursewareid() {
        return coursewareid;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public String getCtion() {
        return ction;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getElectivecount() {
        return electivecount;
    }

    public double getElectivefinishedstudytime() {
        return electivefinishedstudytime;
    }

    public double getElectivenumber() {
        return electivenumber;
    }

    public double getElectivestudytime() {
        return electivestudytime;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFinishprogress() {
        return finishprogress;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradecount() {
        return gradecount;
    }

    public int getGraduatestatus() {
        return graduatestatus;
    }

    public String getHours() {
        return hours;
    }

    public String getId() {
        return id;
    }

    public String getIfcollectedcourse() {
        return ifcollectedcourse;
    }

    /**
     * Returns the boxed value as stored, so callers may get null.
     */
    public Integer getIfenablecomment() {
        return ifenablecomment;
    }

    public int getIfmp3() {
        return ifmp3;
    }

    /**
     * Returns the stored double even after the int setter is used; for example, setIfmustclass(1)
     * followed by this call gives 1.0.
     */
    public double getIfmustclass() {
        return ifmustclass;
    }

    public String getIfsignup() {
        return ifsignup;
    }

    public String getIfsignupclass() {
        return ifsignupclass;
    }

    public int getIfwaitcourse() {
        return ifwaitcourse;
    }

    public String getImage_servername() {
        return image_servername;
    }

    public String getImagephoto() {
        return imagephoto;
    }

    public String getIsappraised() {
        return isappraised;
    }

    public int getIscategories() {
        return iscategories;
    }

    public String getIsclasscourse() {
        return isclasscourse;
    }

    public String getIsfinished() {
        return isfinished;
    }

    public String getIsplaycompletion() {
        return isplaycompletion;
    }

    public String getIsrequire() {
        return isrequire;
    }

    public int getLastplaytime() {
        return lastplaytime;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getLookcount() {
        return lookcount;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public String getOtherType() {
        return otherType;
    }

    public String getOtherparams() {
        return otherparams;
    }

    public String getOutline() {
        return outline;
    }

    public String getPcrichmediaurl() {
        return pcrichmediaurl;
    }

    public String getPhonerichmediaurl() {
        return phonerichmediaurl;
    }

    public String getPkey() {
        return pkey;
    }

    public String getPlaypercentage() {
        return playpercentage;
    }

    // Derived from the available video urls; the stored playtype field is not consulted.
    public String getPlaytype() {
        // Checked first, so a teacher video outranks any rich media url: with teachervideo set and
        // only a pc url, the result is still all.
        if(!StringUtils2.isEmpty(teachervideo)){
            return "all";
        }else if(!StringUtils2.isEmpty(phonerichmediaurl)&&
                !StringUtils2.isEmpty(pcrichmediaurl)){
            return "app";
        }else if(!StringUtils2.isEmpty(phonerichmediaurl)){
            // Any non-empty phone url reaches app here or in the branch above, whether or not the
            // pc url is set.
            return "app";
        }else{
            // Reached when teachervideo and the phone url are both empty, so even an entry with no
            // url at all gets pc.
            return "pc";
        }
    }

    public String getPosition() {
        return position;
    }

    public String getPptvideo() {
        return pptvideo;
    }

    public String getProgress() {
        return progress;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getRate() {
        return rate;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRealduration() {
        return realduration;
    }

    public String getRequirecount() {
        return requirecount;
    }

    public double getRequiredfinishedstudytime() {
        return requiredfinishedstudytime;
    }

    public double getRequiredstudytime() {
        return requiredstudytime;
    }

    public double getSchedulecomp() {
        return schedulecomp;
    }

    public String getSignnumber() {
        return signnumber;
    }

    public String getSource() {
        return source;
    }

    public String getSpecialid() {
        return specialid;
    }

    public String getSpecialname() {
        return specialname;
    }

    public String getStudytime() {
        return studytime;
    }

    public String getSuitejson() {
        return suitejson;
    }

    public String getSuitesort() {
        return suitesort;
    }

    public String getTeachersname() {
        return teachersname;
    }

    public String getTeachervideo() {
        return teachervideo;
    }

    public String getTeachtime() {
        return teachtime;
    }

    public String getTotalstudytime() {
        return totalstudytime;
    }

    /**
     * Returns the double, whichever setter overload filled it.
     */
    public double getUserstudytime() {
        return userstudytime;
    }

    public String getVideotype() {
        return videotype;
    }

    /**
     * A boolean getter named after the field; its matching setter is setPlaying.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClasstotalstudytime(double classtotalstudytime) {
        this.classtotalstudytime = classtotalstudytime;
    }

    public void setClasstype(int classtype) {
        this.classtype = classtype;
    }

    public void setClickrate(String clickrate) {
        this.clickrate = clickrate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompulsorynumber(double compulsorynumber) {
        this.compulsorynumber = compulsorynumber;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCourseifexam(String courseifexam) {
        this.courseifexam = courseifexam;
    }

    public void setCourseifpass(String courseifpass) {
        this.courseifpass = courseifpass;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public void setCtion(String ction) {
        this.ction = ction;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setElectivecount(String electivecount) {
        this.electivecount = electivecount;
    }

    public void setElectivefinishedstudytime(double electivefinishedstudytime) {
        this.electivefinishedstudytime = electivefinishedstudytime;
    }

    public void setElectivenumber(double electivenumber) {
        this.electivenumber = electivenumber;
    }

    public void setElectivestudytime(double electivestudytime) {
        this.electivestudytime = electivestudytime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFinishprogress(String finishprogress) {
        this.finishprogress = finishprogress;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradecount(String gradecount) {
        this.gradecount = gradecount;
    }

    public void setGraduatestatus(int graduatestatus) {
        this.graduatestatus = graduatestatus;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfcollectedcourse(String ifcollectedcourse) {
        this.ifcollectedcourse = ifcollectedcourse;
    }

    /**
     * Accepts null; an int argument is autoboxed.
     */
    public void setIfenablecomment(Integer ifenablecomment) {
        this.ifenablecomment = ifenablecomment;
    }

    public void setIfmp3(int ifmp3) {
        this.ifmp3 = ifmp3;
    }

    /**
     * Takes a double directly; a long or float argument also resolves here by widening, while an
     * int argument picks the overload below.
     */
    public void setIfmustclass(double ifmustclass) {
        this.ifmustclass = ifmustclass;
    }

    /**
     * Int overload: the int widens to double on assignment, so it stores the same value as the
     * double version. A call with an int argument resolves here, and a double argument goes to the
     * version above.
     */
    public void setIfmustclass(int ifmustclass) {
        this.ifmustclass = ifmustclass;
    }

    public void setIfsignup(String ifsignup) {
        this.ifsignup = ifsignup;
    }

    public void setIfsignupclass(String ifsignupclass) {
        this.ifsignupclass = ifsignupclass;
    }

    public void setIfwaitcourse(int ifwaitcourse) {
        this.ifwaitcourse = ifwaitcourse;
    }

    public void setImage_servername(String image_servername) {
        this.image_servername = image_servername;
    }

    public void setImagephoto(String imagephoto) {
        this.imagephoto = imagephoto;
    }

    public void setIsappraised(String isappraised) {
        this.isappraised = isappraised;
    }

    public void setIscategories(int iscategories) {
        this.iscategories = iscategories;
    }

    public void setIsclasscourse(String isclasscourse) {
        this.isclasscourse = isclasscourse;
    }

    public void setIsfinished(String isfinished) {
        this.isfinished = isfinished;
    }

    public void setIsplaycompletion(String isplaycompletion) {
        this.isplaycompletion = isplaycompletion;
    }

    public void setIsrequire(String isrequire) {
        this.isrequire = isrequire;
    }

    public void setLastplaytime(int lastplaytime) {
        this.lastplaytime = lastplaytime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setLookcount(String lookcount) {
        this.lookcount = lookcount;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public void setOtherparams(String otherparams) {
        this.otherparams = otherparams;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setPcrichmediaurl(String pcrichmediaurl) {
        this.pcrichmediaurl = pcrichmediaurl;
    }

    public void setPhonerichmediaurl(String phonerichmediaurl) {
        this.phonerichmediaurl = phonerichmediaurl;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    /**
     * The parameter is named playing, so the field can be assigned without a this. prefix.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPlaypercentage(String playpercentage) {
        this.playpercentage = playpercentage;
    }

    public void setPlaytype(String playtype) {
        this.playtype = playtype;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPptvideo(String pptvideo) {
        this.pptvideo = pptvideo;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRealduration(String realduration) {
        this.realduration = realduration;
    }

    public void setRequirecount(String requirecount) {
        this.requirecount = requirecount;
    }

    public void setRequiredfinishedstudytime(double requiredfinishedstudytime) {
        this.requiredfinishedstudytime = requiredfinishedstudytime;
    }

    public void setRequiredstudytime(double requiredstudytime) {
        this.requiredstudytime = requiredstudytime;
    }

    public void setSchedulecomp(double schedulecomp) {
        this.schedulecomp = schedulecomp;
    }

    public void setSignnumber(String signnumber) {
        this.signnumber = signnumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpecialid(String specialid) {
        this.specialid = specialid;
    }

    public void setSpecialname(String specialname) {
        this.specialname = specialname;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public void setSuitejson(String suitejson) {
        this.suitejson = suitejson;
    }

    public void setSuitesort(String suitesort) {
        this.suitesort = suitesort;
    }

    public void setTeachersname(String teachersname) {
        this.teachersname = teachersname;
    }

    public void setTeachervideo(String teachervideo) {
        this.teachervideo = teachervideo;
    }

    public void setTeachtime(String teachtime) {
        this.teachtime = teachtime;
    }

    public void setTotalstudytime(String totalstudytime) {
        this.totalstudytime = totalstudytime;
    }

    /**
     * Follows the same overload rule as setIfmustclass: int arguments go to the version below,
     * while long and float arguments widen into this one.
     */
    public void setUserstudytime(double userstudytime) {
        this.userstudytime = userstudytime;
    }

    /**
     * Int overload; widening turns 45 into 45.0, the same value setUserstudytime(45.0) would
     * store.
     */
    public void setUserstudytime(int userstudytime) {
        this.userstudytime = userstudytime;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
}
