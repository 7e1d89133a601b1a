/*
 * Orders ProductResources by reportStatus in descending order, then by resourceName and finally by
 * resourceId, both compared ignoring case.
 */
package app.model

object ResourceComparator : Comparator<ProductResource> {
    override fun compare(o1: ProductResource, o2: ProductResource): Int {
        if (o1.reportStatus == o2.reportStatus) {
            // Names must be non-null here, and ids must be non-null whenever names tie, or !!
            // throws NullPointerException. For example, status 3 sorts before 0, which sorts
            // before -1.
            var compare = o1.resourceName!!.compareTo(o2.resourceName!!, ignoreCase = true)
            if (compare == 0)
                compare = o1.resourceId!!.compareTo(o2.resourceId!!, ignoreCase = true)
            return compare
        } else {
            return o2.reportStatus.compareTo(o1.reportStatus)
        }
    }

}
