package com.alvatro.lawyer.manager;

/* package */class PlaceholderStub {
}
