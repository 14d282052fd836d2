/*
 * Student id returned for an ID number and name; both screens keep it for later requests.
 */
package com.allenex.lib.convert_module.bean;

public class StudentIdBean {
    private long studentId;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
