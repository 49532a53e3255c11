package com.bralevo.unified.html.protocols.platform

/** The game screen's side of the platform protocol; platform messages run on it. */
interface ClientPlatform
