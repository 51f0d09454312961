package unnamed;

/**
 * 전달받은 객체를 AppHooks 의 훅에 넘긴 뒤 그대로 반환한다.
 *
 */
final class SessionRegisterFunc implements Transformer {
    @Override
    public Object call(Object response) {
        // Anything other than a SessionModel throws ClassCastException. The same object is
        // returned after the hook.
        SessionModel sessionModel = (SessionModel) response;
        AppHooks.getInstance().getHook().onReturn(sessionModel);
        return sessionModel;
    }
}
