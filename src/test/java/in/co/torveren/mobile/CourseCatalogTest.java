/*
 * Checks that each of the six role keys used by the role dialog maps to its course number, and
 * that any other key falls back to course 06.
 */
package in.co.torveren.mobile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CourseCatalogTest {
    @Test
    public void eachRoleKeyGetsItsCourse() {
        assertEquals("05", CourseCatalog.recommendationFor("student").number);
        assertEquals("01", CourseCatalog.recommendationFor("operator").number);
        assertEquals("02", CourseCatalog.recommendationFor("supervisor").number);
        assertEquals("03", CourseCatalog.recommendationFor("programmer").number);
        assertEquals("04", CourseCatalog.recommendationFor("engineer").number);
        assertEquals("06", CourseCatalog.recommendationFor("entrepreneur").number);
    }

    @Test
    public void unlistedCapitalisedOrNullRoleFallsBackToTheLastCourse() {
        // Matching is case-sensitive, and a null key is accepted: "Operator" and null both get 06.
        assertEquals("Entrepreneur & Freelancer", CourseCatalog.recommendationFor("pilot").title);
        assertEquals("06", CourseCatalog.recommendationFor("Operator").number);
        assertEquals("06", CourseCatalog.recommendationFor(null).number);
    }
}
