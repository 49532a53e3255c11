package com.bralevo.unified.main.sorting

/** The row of category filters above a list. */
class FiltersByCategorySection {
    interface CategoryClickListener
}
