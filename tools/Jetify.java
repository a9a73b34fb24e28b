// Build step run by tools/android-prepare.sh: rewrites a library jar built on the old support library
// (android.support.*) to androidx with the Jetifier processor, as an Android build does with enableJetifier.
// usage: java -cp "target/jetifier/*" tools/Jetify.java IN_JAR OUT_JAR
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
