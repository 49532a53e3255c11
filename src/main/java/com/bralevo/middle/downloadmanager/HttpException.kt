package com.bralevo.middle.downloadmanager

/** The server answered a download request with an HTTP status that is not a success. */
class HttpException(val code: Int) : Exception("HTTP $code")
