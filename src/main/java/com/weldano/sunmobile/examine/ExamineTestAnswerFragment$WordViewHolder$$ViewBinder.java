/*
 * Binds the word holder's etTestWord by id and nulls it on unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of ExamineTestAnswerFragment.WordViewHolder by id; each view is required.
 */
public class ExamineTestAnswerFragment$WordViewHolder$$ViewBinder<T extends ExamineTestAnswerFragment.WordViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name and the id differ here: the lookup uses et_test_qaetid, and the quoted
        // text only labels errors.
        view = finder.findRequiredView(source, R.id.et_test_qaetid, "field 'etTestWord'");
        target.etTestWord = finder.castView(view, R.id.et_test_qaetid, "field 'etTestWord'");
    }

    @Override
    public void unbind(T target) {
        target.etTestWord = null;
    }
}
