/*
 * Defines the fixed set of six courses the app shows and chooses one of them for a role key. The
 * list is built once, when the class is first initialised, and stays the same for the life of the
 * process. Screens read it through COURSES or ask recommendationFor for a single entry. Because
 * recommendationFor picks entries by list position rather than by course number, reordering,
 * inserting or removing a course silently changes which course each role receives, so the list and
 * the mapping have to be edited together.
 */
package in.co.torveren.mobile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pure static holder with no instance state. The first five courses open with the same five
 * modules, and the supervisor and student courses carry identical ten-module lists. The programmer
 * course has eighteen modules and the engineer course twenty-one. Every course lists five outcomes
 * except the operator course, which lists four. The rupee sign in the fees and the curly
 * apostrophes in two texts are non-ASCII characters written directly in the source, so they depend
 * on the file being compiled in the encoding it was saved in.
 */
final class CourseCatalog {
    /**
     * Entries are stored in catalog-number order, so index n holds the course numbered n + 1; for
     * example, index 4 holds "05". The unmodifiable wrapper makes add, remove and set on this list
     * throw UnsupportedOperationException, but it covers only the list, not the module and outcome
     * arrays inside each Course. Duration, schedule and fee are display text rather than numbers,
     * and the sixth entry fills all three with words. Long descriptions are joined from pieces
     * that each end in a space, and a piece added without one runs two words together.
     */
    static final List<Course> COURSES = Collections.unmodifiableList(Arrays.asList(
            new Course("01", "Robot Operator",
                    "Safe operation, teach pendant control and basic programming.",
                    "A practical entry path for customers who operate or support " +
                            "industrial robot cells. It builds confidence with the " +
                            "robot, safety modes, the teach pendant, coordinate " +
                            "systems and the creation of basic motion programs on " +
                            "real industrial equipment.",
                    "32 HOURS", "2 WEEKS", "₹15,000 + GST",
                    "Operators and technicians in manufacturing or automation, " +
                            "manufacturing operators who want to upskill, and " +
                            "career changers entering industrial automation.",
                    new String[] {
                            "Basic introduction to industrial robots",
                            "Safety: general instructions and Auto / T1 / T2 modes",
                            "Teach pendant: top, middle and bottom portions",
                            "Coordinate systems: Joint, Tool, User and JGFRM",
                            "Creating programs: motion, position, speed, termination, "
                                    + "touch-up and motion defaults"
                    },
                    new String[] {
                            "Gain hands-on experience with an industrial robot",
                            "Apply essential robot and cell safety practices",
                            "Navigate the teach pendant and standard coordinate systems",
                            "Create, touch up and run basic robot motion programs"
                    },
                    "https://www.robotics-academy.example/training/operators.html"),
            new Course("02", "Robot Supervisor",
                    "Programs, frames, I/O, production supervision and mastering.",
                    "A combined technical and supervisory path for people " +
                            "responsible for robot-cell output. It extends the " +
                            "operator foundation into registers, frames, input and " +
                            "output signals, program management and mastering " +
                            "concepts used when overseeing automated production.",
                    "32 HOURS", "2 WEEKS", "₹25,000 + GST",
                    "Production supervisors, operations managers, engineers " +
                            "moving into leadership roles, line leaders and " +
                            "aspiring automation-team leaders.",
                    new String[] {
                            "Basic introduction to industrial robots",
                            "Safety: general instructions and Auto / T1 / T2 modes",
                            "Teach pendant: top, middle and bottom portions",
                            "Coordinate systems: Joint, Tool, User and JGFRM",
                            "Creating programs: motion, position, speed, termination, "
                                    + "touch-up and motion defaults",
                            "Data: numeric registers and position registers",
                            "Frames: tool centre points, jog frames and user frames",
                            "Program management: creating and deleting programs",
                            "Digital inputs and outputs",
                            "Mastering, calibration and home position"
                    },
                    new String[] {
                            "Oversee safe and productive robot operation",
                            "Review and adjust programs used on the shop floor",
                            "Understand registers, frames and cell I/O",
                            "Recognise calibration and mastering requirements",
                            "Coordinate first-level technical support and robot-cell teams"
                    },
                    "https://www.robotics-academy.example/training/supervisors.html"),
            new Course("03", "Robotics Programmer",
                    "Industrial programs, logic, I/O, calibration and troubleshooting.",
                    "An advanced programming path for building, testing, " +
                            "optimising and troubleshooting industrial robot " +
                            "programs. It connects motion and data with frames, I/O, " +
                            "conditional logic, calibration, installation and " +
                            "controller backup workflows.",
                    "64 HOURS", "4 WEEKS", "₹35,000 + GST",
                    "Aspiring and experienced robot programmers, mechanical or " +
                            "electrical engineers, automation technicians and " +
                            "industry professionals who need practical programming depth.",
                    new String[] {
                            "Basic introduction to industrial robots",
                            "Safety: general instructions and Auto / T1 / T2 modes",
                            "Teach pendant: top, middle and bottom portions",
                            "Coordinate systems: Joint, Tool, User and JGFRM",
                            "Creating programs: motion, position, speed, termination, "
                                    + "touch-up and motion defaults",
                            "Data: numeric registers and position registers",
                            "Frames: tool frames, TCP and user frames",
                            "Program management: creating and deleting programs",
                            "Digital inputs and outputs",
                            "Function bar: EDCMD and INST menus",
                            "WAIT, labels, jump labels, IF statements and program calls",
                            "User alarms, remarks and messages",
                            "Mastering, calibration and home position",
                            "I/O communication",
                            "Program logic building",
                            "Troubleshooting and error solving",
                            "Robot installation fundamentals",
                            "Controller and program backup"
                    },
                    new String[] {
                            "Write, test, optimise and debug structured robot programs",
                            "Connect robot motion and decisions with cell I/O",
                            "Create and use data, frames and calibration references",
                            "Apply logic, calls, waits, labels and alarms",
                            "Troubleshoot faults and prepare reliable backups"
                    },
                    "https://www.robotics-academy.example/training/robot-programmers.html"),
            new Course("04", "Robotics Engineer",
                    "Programming, integration, installation and mechanical service.",
                    "ACME’s broadest technical path combines advanced robot " +
                            "programming with integration, installation and " +
                            "practical mechanical-service concepts. It is designed " +
                            "around the work robotic and automation engineers " +
                            "perform across complete industrial systems.",
                    "64 HOURS", "4 WEEKS", "₹45,000 + GST",
                    "Robotic, mechanical, electrical, mechatronics and automation " +
                            "engineers, plus advanced technicians moving into " +
                            "engineering and integration roles.",
                    new String[] {
                            "Basic introduction to industrial robots",
                            "Safety: general instructions and Auto / T1 / T2 modes",
                            "Teach pendant: top, middle and bottom portions",
                            "Coordinate systems: Joint, Tool, User and JGFRM",
                            "Creating programs: motion, position, speed, termination, "
                                    + "touch-up and motion defaults",
                            "Data: numeric registers and position registers",
                            "Frames: tool centre points, jog frames and user frames",
                            "Program management: creating and deleting programs",
                            "Digital inputs and outputs",
                            "Function bar: EDCMD and INST menus",
                            "WAIT, labels, jump labels, IF statements and program calls",
                            "User alarms, remarks and messages",
                            "Mastering, calibration and home position",
                            "I/O communication",
                            "Logic building",
                            "Troubleshooting and error solving",
                            "Installation",
                            "Controller and program backup",
                            "Internal working and greasing of the gearbox",
                            "Robot installation and integration",
                            "Servo motor replacement concepts"
                    },
                    new String[] {
                            "Create, test and optimise industrial robot programs",
                            "Plan robot installation and system integration",
                            "Work with frames, I/O, calibration and backup workflows",
                            "Improve cycle time, accuracy and system efficiency",
                            "Understand gearbox, greasing and servo replacement service concepts"
                    },
                    "https://www.robotics-academy.example/training/robotic-engineers.html"),
            new Course("05", "College Student",
                    "Practical bridge from engineering studies to industrial robotics.",
                    "A hands-on bridge between academic theory and industrial " +
                            "robot work. Students learn on real equipment using an " +
                            "industrial-level syllabus that introduces safe " +
                            "operation, pendant control, coordinate systems, " +
                            "programs, data, frames, I/O and mastering.",
                    "64 HOURS", "4 WEEKS", "₹25,000 + GST",
                    "Engineering, diploma, computer-science and related students, " +
                            "future automation professionals, and colleges seeking " +
                            "practical industry exposure for learners.",
                    new String[] {
                            "Basic introduction to industrial robots",
                            "Safety: general instructions and Auto / T1 / T2 modes",
                            "Teach pendant: top, middle and bottom portions",
                            "Coordinate systems: Joint, Tool, User and JGFRM",
                            "Creating programs: motion, position, speed, termination, "
                                    + "touch-up and motion defaults",
                            "Data: numeric registers and position registers",
                            "Frames: tool centre points, jog frames and user frames",
                            "Program management: creating and deleting programs",
                            "Digital inputs and outputs",
                            "Mastering, calibration and home position"
                    },
                    new String[] {
                            "Gain practical experience on real industrial robots",
                            "Understand robot architecture and safe operating modes",
                            "Create programs and work with coordinate frames",
                            "Use registers and digital I/O in practical exercises",
                            "Build career readiness for entry-level automation roles"
                    },
                    "https://www.robotics-academy.example/training/college-students.html"),
            new Course("06", "Entrepreneur & Freelancer",
                    "Customized technology, business planning and client delivery path.",
                    "A flexible, customised track that combines industrial " +
                            "robotics programming with the commercial skills needed " +
                            "to launch a robotics venture, lead a startup or deliver " +
                            "independent automation services to industrial customers.",
                    "CUSTOMIZED", "ROLE BASED", "CONTACT ACME",
                    "Entrepreneurs founding robotics companies, startup leaders " +
                            "balancing technology and business, and freelance " +
                            "engineers expanding their industrial service offerings.",
                    new String[] {
                            "Detailed industrial robotics programming foundation",
                            "Business planning and funding preparation",
                            "Robotics product and solution development",
                            "Market trends, competition and customer needs",
                            "Leadership, team development and scaling operations",
                            "Automation strategies for manufacturing and logistics",
                            "Budgeting, revenue models and financial strategy",
                            "Robot installation, optimisation and maintenance services",
                            "Marketing, client acquisition and freelance delivery",
                            "A customised syllabus built around the participant’s business goals"
                    },
                    new String[] {
                            "Connect technical robotics capability with a viable business plan",
                            "Define products, services and target customers",
                            "Plan delivery, installation and maintenance offerings",
                            "Prepare marketing and client-acquisition steps",
                            "Select technical modules aligned with the venture"
                    },
                    "https://www.robotics-academy.example/training/entrepreneurs.html")));

    /**
     * Private so that no instance can be made; both members are used through the class name.
     */
    private CourseCatalog() {}

    /**
     * Chooses a course for a role key by exact, case-sensitive comparison, trying the keys one
     * after another and falling back to the sixth course when none match. Because equals is called
     * on the literal, a null role does not throw and goes to the fallback like any unknown value.
     * The returned object is the shared entry from COURSES itself, so every caller gets the same
     * instance, including its arrays.
     */
    static Course recommendationFor(String role) {
        // "student" maps to index 4, the College Student course numbered "05". This is why the
        // checks do not run in list order.
        if ("student".equals(role)) return COURSES.get(4);
        // "operator" maps to index 0, course "01", the entry path with five modules and four
        // outcomes.
        if ("operator".equals(role)) return COURSES.get(0);
        // "supervisor" maps to index 1, course "02", whose ten modules match those of the student
        // course.
        if ("supervisor".equals(role)) return COURSES.get(1);
        // "programmer" maps to index 2, course "03", with eighteen modules.
        if ("programmer".equals(role)) return COURSES.get(2);
        // "engineer" maps to index 3, course "04", the longest module list at twenty-one entries.
        if ("engineer".equals(role)) return COURSES.get(3);
        // Fallback for null, an empty string, different capitalisation or any unknown key: index
        // 5, course "06", Entrepreneur & Freelancer. For example, recommendationFor("Engineer")
        // lands here, not on index 3.
        return COURSES.get(5);
    }
}
