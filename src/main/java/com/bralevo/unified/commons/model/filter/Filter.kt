package com.bralevo.unified.commons.model.filter

class Filter
