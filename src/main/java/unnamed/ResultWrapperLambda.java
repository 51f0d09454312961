package unnamed;

/**
 * On each invoke, asks the owner factory for a new result and wraps it in a ResultValue.
 */
class ResultWrapperLambda implements NoArgFunction {
    final ResultFactory owner;

    ResultWrapperLambda(ResultFactory resultFactory) {
        this.owner = resultFactory;
    }

    @Override
    public Object invoke() {
        return new ResultValue(owner.createResult());
    }
}
