/*
 * Event carrying one subject, a list of subjects and a subject count, with ITEM and SHARE as int
 * codes for the typed constructor.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Subject;

import java.util.List;

public class SubjectEvent extends BaseEvent {

    public Subject subject;

    public static final int ITEM = 1;
    public static final int SHARE = 2;

    private List<Subject> subjects;
    /**
     * Stored apart from the list; setSubjects does not update it.
     */
    private int subject_count;

    public int getSubject_count() {
        return subject_count;
    }

    public void setSubject_count(int subject_count) {
        this.subject_count = subject_count;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public SubjectEvent(int eventType){
        super(eventType);
    }

    public SubjectEvent(){}
}
