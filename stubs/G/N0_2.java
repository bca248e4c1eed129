// Stand-in for a bundled CameraX output surface: c gives its stream use case.
package G;

public class N0_2 {
    public UseCase c;

    public static class UseCase {
        public final Long streamUseCase;

        public UseCase(Long streamUseCase) {
            this.streamUseCase = streamUseCase;
        }

        public Long a() {
            return streamUseCase;
        }
    }
}
