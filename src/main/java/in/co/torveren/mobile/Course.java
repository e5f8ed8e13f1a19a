/*
 * Holds the display text of one course: catalog number, title, summary and overview, free-text
 * duration, schedule and fee, target audience, module and outcome lists, and a web page address.
 * Every field is final and set once by the constructor, which stores the two arrays exactly as
 * passed.
 */
package in.co.torveren.mobile;

final class Course {
    final String number;
    final String title;
    final String summary;
    final String overview;
    final String duration;
    final String schedule;
    final String fee;
    final String idealFor;
    final String[] modules;
    final String[] outcomes;
    final String websiteUrl;

    Course(String number, String title, String summary, String overview, String duration,
           String schedule, String fee, String idealFor, String[] modules,
           String[] outcomes, String websiteUrl) {
        this.number = number;
        this.title = title;
        this.summary = summary;
        this.overview = overview;
        this.duration = duration;
        this.schedule = schedule;
        this.fee = fee;
        this.idealFor = idealFor;
        this.modules = modules;
        this.outcomes = outcomes;
        this.websiteUrl = websiteUrl;
    }
}
