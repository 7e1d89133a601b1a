/*
 * An RxJava Function that wraps each UcloudResponse and this function's clazz in a ParsedData
 * source, so it can serve as a flatMap step.
 */
package cn.selvalio.ularm.api

import cn.selvalio.ularm.api.response.UcloudResponse

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import parser.ParsedData

/**
 * 将 UcloudResponse 中的数据解析为 clazz 类型
 */
class ParseDataFunction<T, R>(val clazz: Class<T>) : Function<UcloudResponse, ObservableSource<T>> {
    override fun apply(response: UcloudResponse): ObservableSource<T> = ParsedData(this, response)
}
