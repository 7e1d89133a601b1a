/*
 * Reads products and resources from a SQLite file opened through SQLiteOpenHelper, whose onCreate
 * and onUpgrade do nothing, so the tables must already be in the file given by name. queryProducts
 * maps every row of products to a Product carrying an id and a name. searchResource runs a paged
 * LIKE search over resources and turns each row's metrics JSON into a list of DashboardItem
 * objects. Both methods read through readableDatabase.
 */
package cn.selvalio.rlm.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson

import app.model.DashboardItem
import app.model.Product
import app.model.ProductResource

import log.Logger

import com.google.gson.JsonArray

class ResourcesDbHelper constructor(
    context: Context,
    name: String?,
    version: Int = 1
) : SQLiteOpenHelper(context, name, null, version) {
    private val TAG = ResourcesDbHelper::class.java.simpleName

    override fun onCreate(db: SQLiteDatabase?) {}

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    /**
     * Walks the cursor row by row in the order the query returns them, so the list is empty when
     * the table has no rows.
     */
    internal fun queryProducts(): List<Product> {
        val cursor = readableDatabase.rawQuery("SELECT * FROM products;", arrayOf())
        val products = mutableListOf<Product>()

        while (cursor.moveToNext()) {
            products.add(
                Product().apply {
                    productId = cursor.getString(cursor.getColumnIndex("product_id"))
                    productName = cursor.getString(cursor.getColumnIndex("product_name"))
                }
            )
        }
        return products
    }

    internal fun queryResources(productId: String) {

    }

    /**
     * offset and limit are written straight into the SQL text while keyword is bound as a
     * parameter; with the defaults at most 30 rows come back starting at the first match, and
     * offset 30 gives the second page of 30.
     */
    internal fun searchResource(
        keyword: String,
        offset: Long = 0,
        limit: Long = 30
    ): MutableList<ProductResource> {
        var sql =
            "SELECT * FROM resources " +
                    "WHERE resource_id LIKE ? " +
                    "OR resource_name LIKE ? " +
                    "OR metrics LIKE ? " +
                    "LIMIT $limit " +
                    "OFFSET $offset;"
        Logger.log(TAG, "[SQL]:${sql}")

        // One pattern fills all three placeholders: keyword "cpu" becomes "%cpu%", which matches
        // any id, name or metrics text containing cpu anywhere; % or _ inside keyword also act as
        // LIKE wildcards.
        val pattern = "%${keyword}%"
        val cursor = readableDatabase.rawQuery(sql, arrayOf(pattern, pattern, pattern))
        val resources = mutableListOf<ProductResource>()
        val gson = Gson()

        // cursor.use closes the cursor once the loop ends, even if parsing a row throws.
        cursor.use { while (cursor.moveToNext()) {
            resources.add(
                ProductResource().apply {
                    productId = cursor.getString(cursor.getColumnIndex("product_id"))
                    resourceId = cursor.getString(cursor.getColumnIndex("resource_id"))
                    resourceName = cursor.getString(cursor.getColumnIndex("resource_name"))
                    val dashboards = mutableListOf<DashboardItem>()
                    // The metrics column is parsed as a JsonArray, and each of its elements is
                    // converted back to JSON text and parsed again as a DashboardItem.
                    val metrics = gson.fromJson(
                        cursor.getString(cursor.getColumnIndex("metrics")), JsonArray::class.java
                    )
                    // Every element must be a JSON object, because asJsonObject is called on each
                    // one.
                    for (i in 0 until metrics.size()) {
                        dashboards.add(
                            gson.fromJson(
                                metrics[i].asJsonObject.toString(), DashboardItem::class.java
                            )
                        )
                    }
                    this.dashboards = dashboards
                }
            )
        } }
        return resources
    }
}
