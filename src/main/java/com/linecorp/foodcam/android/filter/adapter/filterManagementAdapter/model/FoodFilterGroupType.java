package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model;

/**
 * Marks whether a group holds favorites or regular filters.
 */
public enum FoodFilterGroupType {
    // 그냥 필터 목록
    Filter,

    // 즐겨찾기 필터 목록
    Favorite
}
