/*
 * An RxJava Function that wraps each UcloudResponse and this function's clazz in a ParsedDataSet
 * source, for replies that carry a data set.
 */
package cn.selvalio.ularm.api

import cn.selvalio.ularm.api.response.UcloudResponse

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import parser.ParsedDataSet

/**
 * 将 UcloudResponse 中的数据集解析为 clazz 类型
 */
class ParseDataSetFunction<T, R>(val clazz: Class<T>) : Function<UcloudResponse, ObservableSource<T>> {
    override fun apply(response: UcloudResponse): ObservableSource<T> = ParsedDataSet(this, response)
}
