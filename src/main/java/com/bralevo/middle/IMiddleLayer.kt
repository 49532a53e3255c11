package com.bralevo.middle

interface IMiddleLayer {
    /** Something the middle layer tells the running app. */
    interface AppEvent
}
