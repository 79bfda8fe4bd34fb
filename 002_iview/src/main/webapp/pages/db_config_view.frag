<div>Display DB Config</div>
