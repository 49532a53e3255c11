package com.bralevo.unified.promotions.details

interface MoreInfoContract {
    interface Navigator
}
