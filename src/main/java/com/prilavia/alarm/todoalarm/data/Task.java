/*
 * Mutable record for one task row, whose fields line up with the columns of the `task` table
 * created in AppDatabase_Impl. It has only getters and setters, with no validation or derived
 * values. Boxed Integer, Long and Boolean fields may hold null, while judge, notify and
 * notiPostion are primitives that default to false or 0 and match the columns declared NOT NULL.
 * The repository and DAO pass instances in and out unchanged.
 */
package com.prilavia.alarm.todoalarm.data;

public final class Task {
    /**
     * Primary key of the `task` table, declared AUTOINCREMENT. getTaskByIndex and deleteTask look
     * rows up by this value.
     */
    private Integer idx;

    /**
     * The key that getTasksIn and observeTasksAt select by.
     */
    private Integer startSunday;
    private Integer day;
    private String info;
    private String title;
    private String color;
    private String memo;

    /**
     * The key that observeTasks selects by.
     */
    private Integer yearMonth;
    /**
     * The key that observeTasksIn selects by.
     */
    private Integer date;

    private Integer startTime;
    private Integer endTime;
    /**
     * Primitive, so it reads false until set; its column is NOT NULL.
     */
    private boolean judge;
    /**
     * Starts as false rather than null, but setHoliday accepts null, so getHoliday can still
     * return null.
     */
    private Boolean holiday = false;

    /**
     * getTaskByNotiTime looks up a task by this value.
     */
    private Long notiTime;

    /**
     * Primitive int, so it defaults to 0 and never holds null; its column is NOT NULL.
     */
    private int notiPostion;

    private boolean notify;

    public final Integer getIdx() {
        return idx;
    }

    public final void setNotiPostion(int notiPostion) {
        this.notiPostion = notiPostion;
    }


    public final void setHoliday(Boolean holiday) {
        this.holiday = holiday;
    }

    public final void setIdx(Integer idx) {
        this.idx = idx;
    }

    public final void setNotiTime(Long notiTime) {
        this.notiTime = notiTime;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final void setJudge(boolean judge) {
        this.judge = judge;
    }

    public final Integer getStartSunday() {
        return this.startSunday;
    }

    public final void setStartSunday(Integer startSunday) {
        this.startSunday = startSunday;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setNotify(boolean notify) {
        this.notify = notify;
    }

    public final Integer getDay() {
        return this.day;
    }

    public final void setDay(Integer day) {
        this.day = day;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final Boolean getHoliday() {
        return this.holiday;
    }

    public final void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public final void setMemo(String memo) {
        this.memo = memo;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public final Integer getStartTime() {
        return this.startTime;
    }

    public final void setDate(Integer date) {
        this.date = date;
    }

    public final Integer getEndTime() {
        return this.endTime;
    }

    /**
     * Writes the month field declared at the end of the class; Java allows a field to be declared
     * after the methods that use it.
     */
    public final void setMonth(Integer month) {
        this.month = month;
    }

    public final void setYear(Integer year) {
        this.year = year;
    }

    public final boolean getJudge() {
        return this.judge;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setYearMonth(Integer yearMonth) {
        this.yearMonth = yearMonth;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final Integer getDate() {
        return this.date;
    }

    public final Integer getMonth() {
        return this.month;
    }

    public final Integer getYear() {
        return this.year;
    }

    public final Integer getYearMonth() {
        return this.yearMonth;
    }

    public final boolean getNotify() {
        return this.notify;
    }

    public final Long getNotiTime() {
        return this.notiTime;
    }

    public final int getNotiPostion() {
        return this.notiPostion;
    }

    /**
     * These two fields sit after the accessors but behave like the fields above them and back the
     * month and year columns.
     */
    private Integer month;
    private Integer year;
}
