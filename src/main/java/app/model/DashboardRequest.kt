/*
 * Request body holding a dashboard id and a resource id. With no JsonKey, Gson uses the property
 * names as keys.
 */
package app.model

class DashboardRequest(var dashboardId: String, var resourceId: String
) : BaseModel()
