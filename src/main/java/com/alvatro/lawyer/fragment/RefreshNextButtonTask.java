package com.alvatro.lawyer.fragment;

/* default */
class RefreshNextButtonTask implements Runnable {

    final OrderPhoneAcceptFragment fragment;

    RefreshNextButtonTask(OrderPhoneAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted from initData so the button check runs after setup.
        fragment.showNextButton();
    }

}
