package com.bralevo.unified.main.openedcategory.gametile

/**
 * A game tile a details screen can open from.
 */
interface IGameItemView
