/*
 * Holds one page of results: its index, items, total row count and page size.
 */
package cn.selvalio.ularm.database

import model.BaseModel

class Page<Type> (
    val index : Long,
    var datas : List<Type>,
    val totalCount : Long,
    val pageSize: Int
) : BaseModel()
