package models;

import java.util.concurrent.Executor;

import viewmodels.ViewModel;

/** The phone clone send screen's state: the executor its results are delivered on (the main one). */
public final class SendViewModel extends ViewModel {
    public Executor executor;
}
