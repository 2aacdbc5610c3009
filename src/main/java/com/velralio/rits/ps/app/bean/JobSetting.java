/*
 * This is a serializable record of one saved print job. It holds the job's names, the source of
 * its document, PDF flags, page count and a PrintSetting. JobSettingMap keys these records by job
 * name and searches them by document name and by jobId.
 */
package com.velralio.rits.ps.app.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One saved print job: its names, where its document lies (0 document directory, 1 TEMP) and its
 * print setting.
 */
public class JobSetting implements Serializable {

    /**
     * The id is fixed, so serialized jobs keep deserializing as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String jobId;
    private String jobName;
    private String documentName;
    /**
     * This holds text made by setJobCreateTime, or null if that was never called.
     */
    private String jobCreateTime;
    /**
     * The value is 0 for the document directory and 1 for TEMP, matching FileSource.
     */
    private int jobDocumentSource;
    /**
     * This can be set but has no getter here.
     */
    private boolean jobIsPdf;
    private boolean jobIsPdfLand;
    private int jobPageCount;
    /**
     * The print setting is serialized with the job, which is why PrintSetting also implements
     * Serializable.
     */
    private PrintSetting printSetting;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getJobCreateTime() {
        return jobCreateTime;
    }

    /**
     * This takes no argument and stamps the current local time. The fields are zero-padded and run
     * from year to second in 24-hour time, so comparing two stamps as strings orders them by time.
     */
    public void setJobCreateTime() {
        this.jobCreateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    public int getJobDocumentSource() {
        return jobDocumentSource;
    }

    public void setJobDocumentSource(int jobDocumentSource) {
        this.jobDocumentSource = jobDocumentSource;
    }

    public void setJobIsPdf(boolean jobIsPdf) {
        this.jobIsPdf = jobIsPdf;
    }

    /**
     * The lower-case j getter and setter names are what callers use.
     */
    public boolean getjobIsPdfLand() {
        return jobIsPdfLand;
    }

    public void setjobIsPdfLand(boolean jobIsPdfLand) {
        this.jobIsPdfLand = jobIsPdfLand;
    }

    public int getJobPageCount() {
        return jobPageCount;
    }

    public void setJobPageCount(int jobPageCount) {
        this.jobPageCount = jobPageCount;
    }

    public PrintSetting getPrintSetting() {
        return printSetting;
    }

    public void setPrintSetting(PrintSetting printSetting) {
        this.printSetting = printSetting;
    }
}
