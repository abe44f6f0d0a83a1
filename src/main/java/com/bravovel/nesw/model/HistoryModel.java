/*
 * Plain bean for one bonus task. It has ten String fields, each with a getter and a setter that
 * only read or assign it, so nothing here checks or converts a value.
 */
package com.bravovel.nesw.model;

/**
 * One bonus task from the backend's task list.
 */
public class HistoryModel {
    private String adsTask;
    private String levelNo;
    /**
     * Kept as text; a caller that needs a number must parse it and handle a null or non-numeric
     * value.
     */
    private String seconds;
    private String taskOn;
    private String taskName;
    private String url;
    /**
     * isDone and isPerform are strings, so any test of them compares text, not booleans.
     */
    private String isDone;
    private String adType;
    private String taskString;
    /**
     * Like isDone, this is a null string until it is set.
     */
    private String isPerform;

    public String getAdsTask() {
        return adsTask;
    }

    public void setAdsTask(String adsTask) {
        this.adsTask = adsTask;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getTaskOn() {
        return taskOn;
    }

    public void setTaskOn(String taskOn) {
        this.taskOn = taskOn;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getTaskString() {
        return taskString;
    }

    public void setTaskString(String taskString) {
        this.taskString = taskString;
    }

    public String getIsPerform() {
        return isPerform;
    }

    public void setIsPerform(String isPerform) {
        this.isPerform = isPerform;
    }
}
