/*
 * Holds one page of results: its index, items, total count and page size.
 */
package cn.selvalio.rlm.database

import app.model.BaseModel

class Page<Type : Any> constructor(
    val index: Long,
    var datas: List<Type>?,
    val totalCount: Long,
    val pageSize: Int
) : BaseModel()
