/*
 * One side-menu list entry: a view type that MenuAdapter maps to a holder, plus an optional area
 * for city rows.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * 菜单列表 Item 数据
 */
class CityItem {

    /** Item 类型 */
    @JvmField
    var viewType: Int = 0

    /** 地区信息 */
    @JvmField
    var area: AreaEntity? = null


    constructor(viewType: Int) {
        this.viewType = viewType
    }

    constructor(viewType: Int, area: AreaEntity?) {
        this.viewType = viewType
        this.area = area
    }

}
