package scratch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void dash() throws Exception { new com.sec.android.app.shealthlite.ScratchFlow().run(); }
}
