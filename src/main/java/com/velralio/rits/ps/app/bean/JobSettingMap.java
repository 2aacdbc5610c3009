package com.velralio.rits.ps.app.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The saved print jobs, keyed by job name, in the order they were added.
 */
public class JobSettingMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, JobSetting> jobs = new LinkedHashMap<String, JobSetting>();

    public HashMap<String, JobSetting> getJobs() {
        return jobs;
    }

    /**
     * null (nothing saved yet) keeps the current, empty map.
     */
    public void setJobs(HashMap<String, JobSetting> jobs) {
        if (jobs != null) {
            this.jobs = jobs;
        }
    }

    public JobSetting getJob(String jobName) {
        return jobs.get(jobName);
    }

    public void putJob(String jobName, JobSetting jobSetting) {
        jobs.put(jobName, jobSetting);
    }

    public void removeJob(String jobName) {
        jobs.remove(jobName);
    }

    /**
     * True when any job prints the document fileName.
     */
    public boolean containsJob(String fileName) {
        for (JobSetting job : jobs.values()) {
            if (fileName.equals(job.getDocumentName())) {
                return true;
            }
        }
        return false;
    }

    public boolean containsJobId(String jobId) {
        for (JobSetting job : jobs.values()) {
            if (jobId.equals(job.getJobId())) {
                return true;
            }
        }
        return false;
    }
}
