/*
 * Abstract page that shows Subject entities with a total count and a complete call; subclasses
 * supply onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Subject;

import java.util.List;

public abstract class SubjectListPage implements BasePage {

    public abstract void showSubjects(List<Subject> subjects, int totalCount);

    public abstract void complete();


    @Override
    public boolean isKeepAlive() {
        return true;
    }
}
