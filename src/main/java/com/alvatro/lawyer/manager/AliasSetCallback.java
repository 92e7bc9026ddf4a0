package com.alvatro.lawyer.manager;

import a.a.a.a.a.a_2;
import a.a.a.a.a.d_2;

class AliasSetCallback implements a_2 {
    final PublishManager manager;
    final String alias;

    AliasSetCallback(PublishManager manager, String alias) {
        this.manager = manager;
        this.alias = alias;
    }

    @Override
    public void onSuccess(d_2 response) {
        System.out.println("alias:" + alias + " succeed");
    }

    /**
     * Calls bindAlias again, which re-reads the lawyer code; once logged out, bindAlias does
     * nothing.
     */
    @Override
    public void onFailure(d_2 response, Throwable e) {
        manager.bindAlias();
    }
}
